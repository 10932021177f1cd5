/*
 * A slot that renders under the name subject in triple facts.
 */
package edu.brarovia.auth.gr.clips.tools;

public class TripleSubject extends TripleTemplateSlot
{
    public TripleSubject(Data data)
    {
        super(data);
    }

    @Override
    public String getSlotName()
    {
        return "subject";
    }
}
