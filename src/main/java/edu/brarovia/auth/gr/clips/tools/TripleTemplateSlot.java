/*
 * Base for the three triple slots: it pairs a Data value with the slot name that each subclass
 * supplies.
 */
package edu.brarovia.auth.gr.clips.tools;

public abstract class TripleTemplateSlot
{
    protected Data data;


    public TripleTemplateSlot(Data data)
    {
        this.data=data;
    }

    public Data getData()
    {
        return data;
    }

    public abstract String getSlotName();

}
