/*
 * Collects ClipsTriple objects in insertion order and writes them as CLIPS fact text, one triple
 * form per line. The output is either wrapped in a named deffacts block or written as bare facts,
 * and both write methods close the writer they are given.
 */
package edu.brarovia.auth.gr.clips.tools;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

public class ClipsModel
{
    /**
     * getTriples returns this live list, so callers can change it directly.
     */
    private ArrayList<ClipsTriple> triples;

    public ClipsModel()
    {
        triples=new ArrayList<ClipsTriple>();
    }

    public void addTriple(ClipsTriple triple)
    {
        this.getTriples().add(triple);
    }

    public ArrayList<ClipsTriple> getTriples()
    {
        return triples;
    }
    public ArrayList<String> getTriplesStr() {
        ArrayList<String> result=new ArrayList<String>();
        for(ClipsTriple t:triples)
        {
            result.add(t.getTriple());
        }
        return result;
    }

    public int size()
    {
        return triples.size();
    }
    /**
     * Closes out after the closing parenthesis, so the caller cannot write anything else to it
     * afterwards.
     */
    public void writeDeffactForm(OutputStreamWriter out,String name) throws IOException
    {
        out.write("(deffacts "+name+"\n");
        ArrayList<String> triplesStr=getTriplesStr();
        for(String t:triplesStr)
        {
            out.write(t +"\n");
        }
        out.write("\n)");
        out.close();
    }
    public void writeFactForm(OutputStreamWriter out) throws IOException
    {
        ArrayList<String> triplesStr=getTriplesStr();
        for(String t:triplesStr)
        {
            out.write(t +"\n");
        }
        out.close();
    }
}
