/*
 * Runs the converter from main.owl on the test classpath and checks the CLIPS text it produces.
 * Two paths are tested. The first goes through main with command-line flags and writes to a file
 * in a temporary folder. The second calls start directly on an in-memory stream. The tests check
 * that asserts come in a fixed order, that each missing flag gets its own error message, that
 * names are abbreviated only when asked, and that imports are followed only when asked.
 */
package edu.brarovia.auth.gr.clips.tools;

import static org.junit.Assert.*;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class J2CFTest
{
    /**
     * The URL string of main.owl. ModelMapperTest reads the same ontology through it.
     */
    static final String ONTO=J2CFTest.class.getResource("/main.owl").toString();
    /**
     * A class that is reached only through an import of main.owl, so its presence shows whether
     * imports were followed.
     */
    static final String CAT="http://example.org/other#Cat";

    @Rule
    public TemporaryFolder tmp=new TemporaryFolder();

    @Test
    public void mainWritesAssertsThenPrefixesThenFixedFacts() throws Exception
    {
        File out=new File(tmp.getRoot(),"out.clp");
        J2CF.main(new String[]{"-onto",ONTO,"-out",out.getPath(),"-abbr","true"});
        List<String> lines=Files.readAllLines(out.toPath());
        int subClass=lines.indexOf("(assert (triple (subject ex:Dog) (predicate rdfs:subClassOf) (object ex:Animal)))");
        int prefix=lines.indexOf("(assert (PrefixNsMap (prefix ex)(namespace http://example.org/main#)))");
        int fixed=lines.indexOf("(assert (triple (subject owl:Ontology)(predicate rdf:type)(object owl:Class)))");
        // indexOf returns -1 for a missing line. Requiring subClass>=0 and then strict increases
        // therefore also proves that the prefix and fixed lines exist, and that they come in this
        // order.
        assertTrue(subClass>=0&&subClass<prefix&&prefix<fixed);
        // The fixed facts end the output, so this one must be the file's last line.
        assertEquals("(assert (triple (subject owl:differentFrom)(predicate rdfs:range) (object owl:Thing)))",lines.get(lines.size()-1));
    }

    @Test
    public void mainRefusesMissingFlags()
    {
        // Each call drops one of the three flags and expects the message that names the missing
        // one.
        assertMessage("There are no specified ontologies","-out","x","-abbr","true");
        assertMessage("There is no output file path","-onto",ONTO,"-abbr","true");
        assertMessage("There is no value for the -abbr option","-onto",ONTO,"-out","x");
    }

    private void assertMessage(String message,String... args)
    {
        assertEquals(message,assertThrows(RuntimeException.class,()->J2CF.main(args)).getMessage());
    }

    /**
     * A null imports value picks the three-argument overload, so the default behaviour is tested
     * alongside explicit true and false.
     */
    private String start(boolean abbr,Boolean imports) throws Exception
    {
        ByteArrayOutputStream bytes=new ByteArrayOutputStream();
        BufferedOutputStream out=new BufferedOutputStream(bytes);
        if(imports==null)
        {
            new J2CF().start(out,Arrays.asList(ONTO),abbr);
        }else
        {
            new J2CF().start(out,Arrays.asList(ONTO),abbr,imports);
        }
        return bytes.toString("UTF-8");
    }

    @Test
    public void startWithoutAbbreviationWritesFullUris() throws Exception
    {
        String text=start(false,true);
        assertTrue(text.contains("(assert (triple (subject http://example.org/main#Dog) (predicate http://www.w3.org/2000/01/rdf-schema#subClassOf) (object http://example.org/main#Animal)))"));
        assertTrue(text.contains("(assert (triple (subject http://www.w3.org/2002/07/owl#Thing)(predicate http://www.w3.org/1999/02/22-rdf-syntax-ns#type)(object http://www.w3.org/2002/07/owl#Class)))"));
        // With abbreviation off, no prefixed name such as ex: may appear anywhere in the output.
        assertFalse(text.contains("ex:"));
    }

    @Test
    public void startFollowsImportsOnlyWhenAsked() throws Exception
    {
        assertTrue(start(true,true).contains(CAT));
        assertFalse(start(true,false).contains(CAT));
        // The overload with no imports argument behaves like passing true.
        assertTrue(start(true,null).contains(CAT));
    }
}
