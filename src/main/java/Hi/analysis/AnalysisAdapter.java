/*
 * Provides a do-nothing visitor base for the Hi syntax tree: each case method hands its node to
 * defaultCase, which is empty. A subclass therefore overrides only the node kinds it handles, and
 * every other node is silently ignored. Alongside dispatch it keeps two per-node maps, in and out,
 * so a pass can attach a value to a node in one case method and read it back in another. The maps
 * are created lazily on the first set call. Storing null clears a node's entry rather than
 * recording null.
 */
package Hi.analysis;

import Hi.node.AActuallist;
import Hi.node.ABracketedComp;
import Hi.node.ACompAtom;
import Hi.node.ACond;
import Hi.node.AConval;
import Hi.node.AEmptyparamsActualparams;
import Hi.node.AEmptyparamsParams;
import Hi.node.AExpcomma;
import Hi.node.AExpressionBody;
import Hi.node.AExternalBody;
import Hi.node.AFalse;
import Hi.node.AFndecl;
import Hi.node.AIfComp;
import Hi.node.AInlineBody;
import Hi.node.ALiteralAtom;
import Hi.node.AMap;
import Hi.node.AMapPrimary;
import Hi.node.AMonadSecondary;
import Hi.node.AMonopOpparam;
import Hi.node.AOpdecFndecl;
import Hi.node.AOpexpr;
import Hi.node.AOpexprExpr;
import Hi.node.AOpparam;
import Hi.node.AParam;
import Hi.node.AParamlist;
import Hi.node.AParamlistActualparams;
import Hi.node.AParamlistParams;
import Hi.node.AParamnameAtom;
import Hi.node.APrimary;
import Hi.node.APrimarySecondary;
import Hi.node.AProgram;
import Hi.node.AScalarLiteral;
import Hi.node.AScalarType;
import Hi.node.ASecondaryExpr;
import Hi.node.AStringLiteral;
import Hi.node.ATrue;
import Hi.node.AVectorComp;
import Hi.node.AVectorType;
import Hi.node.AVectorcon;
import Hi.node.EOF;
import Hi.node.Node;
import Hi.node.Start;
import Hi.node.TArrow;
import Hi.node.TBlank;
import Hi.node.TBra;
import Hi.node.TComma;
import Hi.node.TComment;
import Hi.node.TDef;
import Hi.node.TDot;
import Hi.node.TElse;
import Hi.node.TExternal;
import Hi.node.TFi;
import Hi.node.TId;
import Hi.node.TIf;
import Hi.node.TInline;
import Hi.node.TKet;
import Hi.node.TLparen;
import Hi.node.TNumber;
import Hi.node.TOp;
import Hi.node.TRparen;
import Hi.node.TScalar;
import Hi.node.TSemi;
import Hi.node.TString;
import Hi.node.TThen;
import Hi.node.TVec;

import java.util.Hashtable;

/**
 * Implements Analysis so a node can dispatch to the matching case method; no method here walks
 * into child nodes, so any traversal must be driven by a subclass or by the caller.
 */
public class AnalysisAdapter implements Analysis
{
    /**
     * Values attached to nodes by setIn, keyed by node; stays null until the first setIn, which is
     * why both accessors check it first.
     */
    private Hashtable in;
    /**
     * Separate map for values attached by setOut, created lazily and handled the same way as the
     * in map, so in and out values for one node never overwrite each other.
     */
    private Hashtable out;

    /**
     * Returns null both when nothing was ever stored and when this node has no entry. Once the map
     * exists, a null node makes Hashtable.get throw NullPointerException, while before that the
     * same call quietly returns null.
     */
    public Object getIn(Node node)
    {
        if(this.in == null)
        {
            return null;
        }

        return this.in.get(node);
    }

    public void setIn(Node node, Object o)
    {
        if(this.in == null)
        {
            // Starts at capacity 1 because many passes attach values to few nodes; Hashtable grows
            // by itself as entries are added.
            this.in = new Hashtable(1);
        }

        // Hashtable rejects null values, so a null argument is turned into removal; afterwards
        // getIn for that node returns null exactly as if it had never been set.
        if(o != null)
        {
            this.in.put(node, o);
        }
        else
        {
            this.in.remove(node);
        }
    }

    /**
     * Reads the out map with the same rules as getIn: null before any setOut, null for absent
     * nodes.
     */
    public Object getOut(Node node)
    {
        if(this.out == null)
        {
            return null;
        }

        return this.out.get(node);
    }

    /**
     * Mirrors setIn for the out map. For example, setOut(n, x) followed by setOut(n, null) leaves
     * getOut(n) returning null, and the map itself remains allocated.
     */
    public void setOut(Node node, Object o)
    {
        if(this.out == null)
        {
            this.out = new Hashtable(1);
        }

        if(o != null)
        {
            this.out.put(node, o);
        }
        else
        {
            this.out.remove(node);
        }
    }

    /**
     * Entry point for the tree root; like every case here it only forwards, so overriding it does
     * not change how other node kinds are handled.
     */
    public void caseStart(Start node)
    {
        defaultCase(node);
    }

    public void caseAProgram(AProgram node)
    {
        defaultCase(node);
    }

    public void caseAActuallist(AActuallist node)
    {
        defaultCase(node);
    }

    public void caseAEmptyparamsActualparams(AEmptyparamsActualparams node)
    {
        defaultCase(node);
    }

    public void caseAParamlistActualparams(AParamlistActualparams node)
    {
        defaultCase(node);
    }

    public void caseALiteralAtom(ALiteralAtom node)
    {
        defaultCase(node);
    }

    public void caseAParamnameAtom(AParamnameAtom node)
    {
        defaultCase(node);
    }

    public void caseACompAtom(ACompAtom node)
    {
        defaultCase(node);
    }

    public void caseAExpressionBody(AExpressionBody node)
    {
        defaultCase(node);
    }

    public void caseAExternalBody(AExternalBody node)
    {
        defaultCase(node);
    }

    public void caseAInlineBody(AInlineBody node)
    {
        defaultCase(node);
    }

    public void caseAVectorComp(AVectorComp node)
    {
        defaultCase(node);
    }

    public void caseAIfComp(AIfComp node)
    {
        defaultCase(node);
    }

    public void caseABracketedComp(ABracketedComp node)
    {
        defaultCase(node);
    }

    public void caseACond(ACond node)
    {
        defaultCase(node);
    }

    public void caseAConval(AConval node)
    {
        defaultCase(node);
    }

    public void caseAExpcomma(AExpcomma node)
    {
        defaultCase(node);
    }

    /**
     * Each alternative form of a grammar symbol has its own case method (here the
     * operator-expression form of an expression), so a subclass can treat the forms differently.
     */
    public void caseAOpexprExpr(AOpexprExpr node)
    {
        defaultCase(node);
    }

    public void caseASecondaryExpr(ASecondaryExpr node)
    {
        defaultCase(node);
    }

    public void caseAFalse(AFalse node)
    {
        defaultCase(node);
    }

    public void caseAFndecl(AFndecl node)
    {
        defaultCase(node);
    }

    public void caseAOpdecFndecl(AOpdecFndecl node)
    {
        defaultCase(node);
    }

    public void caseAStringLiteral(AStringLiteral node)
    {
        defaultCase(node);
    }

    public void caseAScalarLiteral(AScalarLiteral node)
    {
        defaultCase(node);
    }

    public void caseAMap(AMap node)
    {
        defaultCase(node);
    }

    public void caseAOpexpr(AOpexpr node)
    {
        defaultCase(node);
    }

    public void caseAOpparam(AOpparam node)
    {
        defaultCase(node);
    }

    public void caseAMonopOpparam(AMonopOpparam node)
    {
        defaultCase(node);
    }

    public void caseAParam(AParam node)
    {
        defaultCase(node);
    }

    public void caseAParamlist(AParamlist node)
    {
        defaultCase(node);
    }

    public void caseAEmptyparamsParams(AEmptyparamsParams node)
    {
        defaultCase(node);
    }

    public void caseAParamlistParams(AParamlistParams node)
    {
        defaultCase(node);
    }

    public void caseAMapPrimary(AMapPrimary node)
    {
        defaultCase(node);
    }

    public void caseAPrimary(APrimary node)
    {
        defaultCase(node);
    }

    public void caseAPrimarySecondary(APrimarySecondary node)
    {
        defaultCase(node);
    }

    public void caseAMonadSecondary(AMonadSecondary node)
    {
        defaultCase(node);
    }

    public void caseATrue(ATrue node)
    {
        defaultCase(node);
    }

    public void caseAScalarType(AScalarType node)
    {
        defaultCase(node);
    }

    public void caseAVectorType(AVectorType node)
    {
        defaultCase(node);
    }

    public void caseAVectorcon(AVectorcon node)
    {
        defaultCase(node);
    }

    /**
     * Token cases follow the same pattern as the production cases, so tokens reach defaultCase
     * unless overridden.
     */
    public void caseTArrow(TArrow node)
    {
        defaultCase(node);
    }

    public void caseTBra(TBra node)
    {
        defaultCase(node);
    }

    public void caseTComma(TComma node)
    {
        defaultCase(node);
    }

    public void caseTDef(TDef node)
    {
        defaultCase(node);
    }

    public void caseTDot(TDot node)
    {
        defaultCase(node);
    }

    public void caseTElse(TElse node)
    {
        defaultCase(node);
    }

    public void caseTExternal(TExternal node)
    {
        defaultCase(node);
    }

    public void caseTFi(TFi node)
    {
        defaultCase(node);
    }

    public void caseTIf(TIf node)
    {
        defaultCase(node);
    }

    public void caseTInline(TInline node)
    {
        defaultCase(node);
    }

    public void caseTKet(TKet node)
    {
        defaultCase(node);
    }

    public void caseTLparen(TLparen node)
    {
        defaultCase(node);
    }

    public void caseTNumber(TNumber node)
    {
        defaultCase(node);
    }

    public void caseTRparen(TRparen node)
    {
        defaultCase(node);
    }

    public void caseTScalar(TScalar node)
    {
        defaultCase(node);
    }

    public void caseTSemi(TSemi node)
    {
        defaultCase(node);
    }

    public void caseTThen(TThen node)
    {
        defaultCase(node);
    }

    public void caseTVec(TVec node)
    {
        defaultCase(node);
    }

    public void caseTId(TId node)
    {
        defaultCase(node);
    }

    public void caseTOp(TOp node)
    {
        defaultCase(node);
    }

    /**
     * Comment and blank tokens are routed here like any other token, so a pass that must skip them
     * needs no extra check.
     */
    public void caseTComment(TComment node)
    {
        defaultCase(node);
    }

    public void caseTString(TString node)
    {
        defaultCase(node);
    }

    public void caseTBlank(TBlank node)
    {
        defaultCase(node);
    }

    /**
     * The end-of-input marker also reaches defaultCase by default.
     */
    public void caseEOF(EOF node)
    {
        defaultCase(node);
    }

    /**
     * Catch-all that does nothing; overriding it gives one place to handle every node kind without
     * a specific override, but it does not visit the node's children.
     */
    public void defaultCase(Node node)
    {
    }
}
