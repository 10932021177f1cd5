/*
 * Holds a subject, a predicate and an object slot, and renders them as one CLIPS fact of the
 * triple template using each slot's name and cleaned value.
 */
package edu.brarovia.auth.gr.clips.tools;

public class ClipsTriple
{
    /**
     * ModelMapper.getTripleTemplateDef uses this same name, so the deftemplate and every rendered
     * fact stay in step.
     */
    public static final String templateName="triple";
    private TripleSubject subject;
    private TriplePredicate predicate;
    private TripleObject object;

    public ClipsTriple(TripleSubject subject, TriplePredicate predicate, TripleObject object)
    {
        this.subject=subject;
        this.predicate=predicate;
        this.object=object;
    }

    /**
     * For slots holding ex:a, rdf:type and ex:C this yields (triple (subject ex:a) (predicate
     * rdf:type) (object ex:C)); values are inserted exactly as Data already cleaned them, with no
     * further quoting.
     */
    public String getTriple()
    {
        StringBuilder buf=new StringBuilder()
                .append("(")
                .append(templateName)
                .append(" ")
                .append("(")
                .append(subject.getSlotName())
                .append(" ")
                .append(subject.getData().getValue())
                .append(") ")
                .append("(")
                .append(predicate.getSlotName())
                .append(" ")
                .append(predicate.getData().getValue())
                .append(") ")
                .append("(")
                .append(object.getSlotName())
                .append(" ")
                .append(object.getData().getValue())
                .append("))");
        return buf.toString();
    }

    public TripleSubject getSubject()
    {
        return subject;
    }

    public TriplePredicate getPredicate()
    {
        return predicate;
    }

    public TripleObject getObject()
    {
        return object;
    }
}
