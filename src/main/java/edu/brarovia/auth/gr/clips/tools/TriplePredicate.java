/*
 * A slot that renders under the name predicate in triple facts.
 */
package edu.brarovia.auth.gr.clips.tools;

public class TriplePredicate extends TripleTemplateSlot
{

    public TriplePredicate(Data data)
    {
        super(data);
    }

    @Override
    public String getSlotName()
    {
        return "predicate";
    }
}
