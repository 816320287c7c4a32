/*
 * Tests the Hi lexer, parser and walkers on literal source read through a StringReader. The see
 * helper appends a token's text, or another node's class name, to seen, which tests compare as one
 * string; JUnit 4 builds a fresh instance per test, so seen starts empty. The render helper
 * rebuilds source from out attributes to show how expressions group.
 */
package Hi;

import static org.junit.Assert.*;

import Hi.analysis.AnalysisAdapter;
import Hi.analysis.DepthFirstAdapter;
import Hi.analysis.ReversedDepthFirstAdapter;
import Hi.lexer.Lexer;
import Hi.lexer.LexerException;
import Hi.node.*;
import Hi.parser.Parser;
import Hi.parser.ParserException;

import java.io.PushbackReader;
import java.io.StringReader;
import java.lang.reflect.Method;
import java.util.TreeSet;

import org.junit.Test;

public class HiTest
{
    private final StringBuilder seen = new StringBuilder();

    private static Lexer lexer(String text)
    {
        return new Lexer(new PushbackReader(new StringReader(text), 1024));
    }

    private static Start parse(String text) throws Exception
    {
        return new Parser(lexer(text)).parse();
    }

    private void see(Node node)
    {
        seen.append(node instanceof Token ? ((Token) node).getText() : node.getClass().getSimpleName()).append(' ');
    }

    /** Writes a parsed program back as its tokens, carried up the tree with setOut, with ( ) around each opexpr and [ ] around each map. */
    private static String render(String text) throws Exception
    {
        Start tree = parse(text);
        AnalysisAdapter render = new DepthFirstAdapter()
        {
            // Appends value to the parent's out with a space, then clears this node's out so only
            // the root ends up holding text.
            void up(Node node, Object value)
            {
                Object before = getOut(node.parent());
                setOut(node.parent(), before == null ? value : before + " " + value);
                setOut(node, null);
            }

            public void defaultCase(Node node)
            {
                up(node, ((Token) node).getText());
            }

            public void defaultOut(Node node)
            {
                up(node, getOut(node));
            }

            // Parentheses around each opexpr show its grouping, so a - b - c rendering as (a - (b
            // - c)) shows the right operand nested.
            public void outAOpexpr(AOpexpr node)
            {
                up(node, "(" + getOut(node) + ")");
            }

            public void outAMap(AMap node)
            {
                up(node, "[" + getOut(node) + "]");
            }
        };
        // Walking the program rather than Start leaves out the end-of-file token; the program's up
        // call stores the finished text on Start, its parent.
        tree.getPProgram().apply(render);
        assertNull(render.getOut(tree.getPProgram()));
        assertNull(render.getIn(tree));
        return (String) render.getOut(tree);
    }

    @Test
    public void parsesEveryAlternative() throws Exception
    {
        Start tree = parse("def f() -> scalar external \"sqrt\";\n"
            + "def g(vec v, scalar x) -> vec inline \"g\";\n"
            + "def scalar a |> scalar b -> scalar if a > b then a else b fi;\n"
            + "def ~ vec v -> vec [1, \"s\"] - v;\n"
            + "def h(scalar x) -> scalar - f.() + g(x, (x));\n");
        TreeSet<String> alternatives = new TreeSet<>();
        // Each caseA method name minus its case prefix is an alternative's class name, e.g.
        // caseAFndecl gives AFndecl.
        for(Method method : AnalysisAdapter.class.getDeclaredMethods())
        {
            if(method.getName().startsWith("caseA"))
            {
                alternatives.add(method.getName().substring(4));
            }
        }
        TreeSet<String> found = new TreeSet<>();
        tree.apply(new DepthFirstAdapter()
        {
            // defaultIn runs on entry to production nodes, not tokens, so found holds node class
            // names; Start is removed as no alternative.
            public void defaultIn(Node node)
            {
                found.add(node.getClass().getSimpleName());
            }
        });
        found.remove("Start");
        assertEquals(alternatives, found);
    }

    @Test
    public void badInputReportsLineAndColumn()
    {
        assertTrue(assertThrows(ParserException.class, () -> parse("def f()\n -> x;")).getMessage().startsWith("[2,5] "));
        assertTrue(assertThrows(LexerException.class, () -> parse("def f() -> scalar $;")).getMessage().startsWith("[1,19] "));
    }

    @Test
    public void applyDispatchesByNodeType() throws Exception
    {
        Start tree = parse("def f() -> scalar 1; def ~ scalar x -> scalar x;");
        AnalysisAdapter adapter = new AnalysisAdapter()
        {
            public void caseAFndecl(AFndecl node)
            {
                seen.append("fndecl ");
            }

            public void defaultCase(Node node)
            {
                see(node);
            }
        };
        // AnalysisAdapter does not descend, so the tree yields just Start and each declaration is
        // applied by hand.
        tree.apply(adapter);
        for(PFndecl fndecl : ((AProgram) tree.getPProgram()).getFndecl())
        {
            fndecl.apply(adapter);
        }
        assertEquals("Start fndecl AOpdecFndecl ", seen.toString());
    }

    @Test
    public void walkersVisitTheWholeTreeBothWays() throws Exception
    {
        Start tree = parse("def f() -> scalar x;");
        tree.apply(new DepthFirstAdapter()
        {
            public void defaultCase(Node node)
            {
                see(node);
            }
        });
        seen.append("| ");
        tree.apply(new ReversedDepthFirstAdapter()
        {
            public void defaultCase(Node node)
            {
                see(node);
            }
        });
        // Both walks list only tokens, the reversed one in exact reverse; the end-of-file token
        // causes the double spaces around the bar.
        assertEquals("def f ( ) -> scalar x ;  |  ; x scalar -> ) ( f def ", seen.toString());
    }

    @Test
    public void outAttributesCarryValuesUp() throws Exception
    {
        assertEquals("def f ( ) -> scalar (a - (b - c)) ;", render("def f() -> scalar a - b - c;"));
    }

    @Test
    public void grammarRules() throws Exception
    {
        // Expected names show longest match: iff is an identifier, ->-> one operator not two
        // arrows, and 1.5. a number then a dot.
        Lexer lexer = lexer("if iff ->-> -> 1.5.");
        for(Token token = lexer.next(); !(token instanceof EOF); token = lexer.next())
        {
            seen.append(token.getClass().getSimpleName()).append(' ');
        }
        assertEquals("TIf TBlank TId TBlank TOp TBlank TArrow TBlank TNumber TDot ", seen.toString());
        // The # comment is dropped, f.(v) and f(v) both parse as maps, and a * f.(v) + f(v) groups
        // as a * (f.(v) + f(v)).
        assertEquals("def f ( ) -> vec (- a * ([f . ( v )] + [f ( v )])) ;",
            render("def f() -> vec # note\n - a * f.(v) + f(v);"));
    }
}
