/*
 * Checks how Data cleans a value: null becomes NIL, tildes are dropped, runs of spaces collapse to
 * one, and quoted strings have their inner quotes escaped.
 */
package edu.brarovia.auth.gr.clips.tools;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DataTest
{
    @Test
    public void cleansValues()
    {
        assertEquals("NIL",new Data(null,false).getValue());
        assertEquals("ab c",new Data("a~b   c",false).getValue());
        assertEquals("\"say \\\"hi\\\"\"",new Data("say \"hi\"",true).getValue());
        // A value that already has its quotes is not wrapped a second time.
        assertEquals("\"ab\"",new Data("\"ab\"",true).getValue());
    }
}
