/*
 * Walks every statement of an ontology model and turns it into a ClipsTriple stored in its own
 * ClipsModel. For each node it decides whether it becomes a prefixed name, a full URI, a
 * blank-node label, or a quoted or bare literal. map must run before getClipsModel holds anything,
 * and running it twice appends all statements again.
 */
package edu.brarovia.auth.gr.clips.tools;

import com.hp.hpl.jena.graph.Node;
import com.hp.hpl.jena.graph.Triple;
import com.hp.hpl.jena.ontology.OntModel;
import com.hp.hpl.jena.rdf.model.Statement;
import com.hp.hpl.jena.rdf.model.StmtIterator;
import com.hp.hpl.jena.reasoner.rulesys.Util;
import com.hp.hpl.jena.vocabulary.XSD;

public class ModelMapper
{
    private OntModel model;
    private ClipsModel cmodel;
    /**
     * When true, URIs whose namespace has a registered non-empty prefix are written as
     * prefix:local.
     */
    private boolean abbr;

    public ModelMapper(OntModel model, boolean abbr)
    {
        this.model=model;
        this.cmodel=new ClipsModel();
        this.abbr=abbr;
    }

    public void map()
    {
        StmtIterator listStatements = model.listStatements();
        while(listStatements.hasNext())
        {
            Statement statement=listStatements.nextStatement();
            Triple triple=statement.asTriple();
            // Subject
            Node subject = triple.getSubject();
            // Predicate
            Node predicate = triple.getPredicate();
            // Object
            Node object = triple.getObject();

            // Subject and predicate are never quoted; the object's form depends on what kind of
            // node it is.
            TripleSubject sub=new TripleSubject(new Data(abbreviation(subject),false));
            TriplePredicate pre=new TriplePredicate(new Data(abbreviation(predicate),false));
            TripleObject obj;
            if(object.isLiteral())
            {
                // Numeric literals stay bare so CLIPS reads them as numbers; for example, 42 stays
                // 42.
                if(Util.isNumeric(object))
                {
                    obj=new TripleObject(new Data(object.getLiteralLexicalForm(),false));
                }else if(object.getLiteralDatatypeURI()==null)
                {
                    obj=new TripleObject(new Data(object.getLiteralLexicalForm(),true));
                }else if(object.getLiteralDatatypeURI().equals(XSD.xboolean.getURI()))
                {
                    obj=new TripleObject(new Data(object.getLiteralLexicalForm().toUpperCase(),false));
                }else
                {
                    obj=new TripleObject(new Data(object.getLiteralLexicalForm(),true));
                }
            }else if(object.isBlank())
            {
                // Blank nodes get a ## prefix before their id, the same form that abbreviation
                // gives blank subjects, so the two match up.
                obj=new TripleObject(new Data("##"+object.getBlankNodeId().toString(),false));
            }
            else if(object.isURI())
            {
                obj=new TripleObject(new Data(abbreviation(object), false));
            }else
            {
                throw new RuntimeException("Cannot determine the type of "+object.getLocalName());
            }
            ClipsTriple ctriple=new ClipsTriple(sub,pre,obj);
            cmodel.addTriple(ctriple);
        }
    }

    /**
     * Returns prefix:local only when abbr is set and the model maps the node's namespace to a
     * non-empty prefix, and the full URI otherwise. Blank nodes become ##id, and any other node
     * gives null, which Data turns into NIL.
     */
    private String abbreviation(Node node)
    {
        if(node.isURI())
        {
            String ns=node.getNameSpace();
            String prefix=model.getNsURIPrefix(ns);

            if(prefix==null||prefix.equals(""))
            {
                return node.getURI();
            }else if(abbr){
                return prefix+":"+node.getLocalName();
            }
            else
            {
                return node.getURI();
            }
        }else if(node.isBlank())
        {
            return "##"+node.getBlankNodeId().toString();
        }
        return null;
    }

    public ClipsModel getClipsModel()
    {
        return cmodel;
    }
    /**
     * Builds the matching template, (deftemplate triple (slot subject)(slot predicate)(slot
     * object)), by asking placeholder slots for their names.
     */
    public static String getTripleTemplateDef(){
        StringBuilder buf=new StringBuilder("(deftemplate ")
                .append(ClipsTriple.templateName)
                .append(" ")
                .append("(slot ")
                .append(new TripleSubject(new Data("",false)).getSlotName())
                .append(")")
                .append("(slot ")
                .append(new TriplePredicate(new Data("",false)).getSlotName())
                .append(")")
                .append("(slot ")
                .append(new TripleObject(new Data("",false)).getSlotName())
                .append("))");
        return buf.toString();
    }
}
