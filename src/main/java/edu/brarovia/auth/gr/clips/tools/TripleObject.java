/*
 * A slot that renders under the name object in triple facts.
 */
package edu.brarovia.auth.gr.clips.tools;

public class TripleObject extends TripleTemplateSlot
{
    public TripleObject(Data data)
    {
        super(data);
    }

    @Override
    public String getSlotName()
    {
        return "object";
    }
}
