/*
 * Loads main.owl into an in-memory OWL model, maps it with the true flag, and checks the CLIPS
 * text the mapper produces. The tests cover the deffacts block, plain fact lines, the triple
 * template, and how each kind of object value is written.
 */
package edu.brarovia.auth.gr.clips.tools;

import static org.junit.Assert.*;

import com.hp.hpl.jena.ontology.OntModel;
import com.hp.hpl.jena.ontology.OntModelSpec;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import java.io.ByteArrayOutputStream;
import java.io.OutputStreamWriter;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class ModelMapperTest
{
    /**
     * With the true flag, names come out prefixed, such as ex:Dog in the facts below.
     */
    private ModelMapper map()
    {
        OntModel model=ModelFactory.createOntologyModel(OntModelSpec.OWL_MEM);
        model.read(J2CFTest.ONTO,"RDF/XML");
        ModelMapper mapper=new ModelMapper(model,true);
        mapper.map();
        return mapper;
    }

    @Test
    public void writesDeffactsAndFactForms() throws Exception
    {
        ClipsModel cmodel=map().getClipsModel();
        ByteArrayOutputStream bytes=new ByteArrayOutputStream();
        cmodel.writeDeffactForm(new OutputStreamWriter(bytes,"UTF-8"),"onto");
        // The limit of -1 keeps trailing empty pieces, so the line count reflects the exact
        // output.
        String[] lines=bytes.toString("UTF-8").split("\n",-1);
        assertEquals("(deffacts onto",lines[0]);
        assertEquals(")",lines[lines.length-1]);
        // The output has the header line first and the closing parenthesis last, plus exactly
        // three lines beyond one per fact.
        assertEquals(cmodel.size()+3,lines.length);
        assertTrue(Arrays.asList(lines).contains("(triple (subject ex:Dog) (predicate rdfs:subClassOf) (object ex:Animal))"));
        // Inside deffacts the facts are bare, with no assert wrapper.
        assertFalse(bytes.toString("UTF-8").contains("assert"));

        bytes=new ByteArrayOutputStream();
        cmodel.writeFactForm(new OutputStreamWriter(bytes,"UTF-8"));
        // The fact form is exactly getTriplesStr, one fact per line, in the same order.
        assertEquals(cmodel.getTriplesStr(),Arrays.asList(bytes.toString("UTF-8").split("\n")));

        assertEquals("(deftemplate triple (slot subject)(slot predicate)(slot object))",ModelMapper.getTripleTemplateDef());
    }

    @Test
    public void writesEachKindOfObject()
    {
        List<String> facts=map().getClipsModel().getTriplesStr();
        // An integer is written bare, a boolean as FALSE, a string and a date in quotes, and a URI
        // with no known prefix stays full.
        assertTrue(facts.contains("(triple (subject ex:rex) (predicate ex:age) (object 7))"));
        assertTrue(facts.contains("(triple (subject ex:rex) (predicate ex:good) (object FALSE))"));
        assertTrue(facts.contains("(triple (subject ex:rex) (predicate ex:name) (object \"Rex\"))"));
        assertTrue(facts.contains("(triple (subject ex:rex) (predicate ex:born) (object \"2020-01-01\"))"));
        assertTrue(facts.contains("(triple (subject ex:rex) (predicate ex:likes) (object http://example.org/noprefix#Ball))"));

        // The owner is a blank node whose id starts with ## and cannot be predicted. Its id is cut
        // out from ## up to the closing "))".
        String owner=null;
        for(String f:facts)
        {
            if(f.startsWith("(triple (subject ex:rex) (predicate ex:owner) (object ##"))
                owner=f.substring(f.indexOf("##"),f.length()-2);
        }
        assertNotNull(owner);
        // The same blank id must appear as the subject of the owner's own name fact.
        assertTrue(facts.contains("(triple (subject "+owner+") (predicate ex:name) (object \"Ann\"))"));
    }
}
