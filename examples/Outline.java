/*
 * Parses the Hi source named by the first argument and prints one line per function declaration.
 * Type, body and operator-parameter nodes store a short label as their out attribute; since the
 * depth-first walk finishes a node's children before calling its out method, both declaration
 * handlers can read those labels when printing. Lexer and parser errors go to standard error
 * prefixed with the path and exit with status 1.
 */
import Hi.analysis.DepthFirstAdapter;
import Hi.lexer.Lexer;
import Hi.lexer.LexerException;
import Hi.node.*;
import Hi.parser.Parser;
import Hi.parser.ParserException;

import java.io.FileReader;
import java.io.PushbackReader;

/** Prints one line a declaration of a Hi file: its name or operator, its return type and its body's kind. */
public class Outline extends DepthFirstAdapter
{
    public static void main(String[] args) throws Exception
    {
        try
        {
            new Parser(new Lexer(new PushbackReader(new FileReader(args[0]), 1024))).parse().apply(new Outline());
        }
        catch(ParserException | LexerException e)
        {
            System.err.println(args[0] + ":" + e.getMessage());
            System.exit(1);
        }
    }

    public void outAScalarType(AScalarType node)
    {
        setOut(node, "scalar");
    }

    public void outAVectorType(AVectorType node)
    {
        setOut(node, "vec");
    }

    public void outAExpressionBody(AExpressionBody node)
    {
        setOut(node, "expression");
    }

    public void outAExternalBody(AExternalBody node)
    {
        setOut(node, "external");
    }

    public void outAInlineBody(AInlineBody node)
    {
        setOut(node, "inline");
    }

    public void outAOpparam(AOpparam node)
    {
        setOut(node, node.getOp().getText());
    }

    public void outAMonopOpparam(AMonopOpparam node)
    {
        setOut(node, node.getOp().getText());
    }

    public void outAFndecl(AFndecl node)
    {
        print(node.getId().getText(), node.getType(), node.getBody());
    }

    public void outAOpdecFndecl(AOpdecFndecl node)
    {
        // An operator declaration carries no identifier, so its name is the operator text stored
        // on its opparam child.
        print(getOut(node.getOpparam()), node.getType(), node.getBody());
    }

    private void print(Object name, PType type, PBody body)
    {
        // Prints, for example, f -> scalar, external body.
        System.out.println(name + " -> " + getOut(type) + ", " + getOut(body) + " body");
    }
}
