/*
 * Loads ontologies in RDF/XML into an in-memory Jena model, turns every statement into a CLIPS
 * triple fact through ModelMapper, and writes a script of assert commands in UTF-8. The output
 * always follows the same order: one assert per mapped statement, then one PrefixNsMap assert per
 * named namespace prefix, then a fixed set of default OWL/RDFS triples whose spelling follows the
 * abbr flag. The start methods take a stream from the caller, while main does the same work from
 * command-line flags and a file path.
 */
package edu.brarovia.auth.gr.clips.tools;

import com.hp.hpl.jena.ontology.OntModel;
import com.hp.hpl.jena.ontology.OntModelSpec;
import com.hp.hpl.jena.rdf.model.ModelFactory;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class J2CF
{
    /**
     * Reads every location in ontologies into one model before mapping, so all sources end up in
     * one set of facts; processImports decides whether owl:imports targets are loaded too. Closes
     * both the writer and out.
     */
    public void start(BufferedOutputStream out,List<String> ontologies,boolean abbr,boolean processImports) throws IOException
    {
        OntModel model= ModelFactory.createOntologyModel(OntModelSpec.OWL_MEM);
        // Must be set before any read, because imports are resolved while reading.
        model.getDocumentManager().setProcessImports(processImports);
        for(String ont:ontologies)
        {
            model.read(ont,"RDF/XML");
        }

        // UTF-8 is fixed here whatever the platform default is, so non-ASCII literals survive.
        OutputStreamWriter outW=new OutputStreamWriter(out,"UTF-8");
        ModelMapper mapper=new ModelMapper(model,abbr);
        mapper.map();
        List<ClipsTriple> triples=mapper.getClipsModel().getTriples();
        for(ClipsTriple t:triples)
        {
            // Each fact is wrapped as (assert ...) and ends with a newline, which makes the output
            // a sequence of top-level commands.
            outW.write("(assert "+t.getTriple()+")");
            outW.write("\n");
        }
        mapPrToNs(model,outW);
        // Written after the mapped facts and the prefix map; abbr must match the mapper's setting
        // so the default triples spell names the same way.
        insertDefaultTriples(outW,abbr);
        // Closing the writer flushes its buffered characters, and closing out afterwards also
        // closes the caller's stream.
        outW.close();
        out.close();
    }

    /**
     * Same as the four-argument start, with import processing always on.
     */
    public void start(BufferedOutputStream out,List<String> ontologies,boolean abbr) throws IOException
    {
        OntModel model= ModelFactory.createOntologyModel(OntModelSpec.OWL_MEM);
        model.getDocumentManager().setProcessImports(true);
        for(String ont:ontologies)
        {
            model.read(ont,"RDF/XML");
        }

        OutputStreamWriter outW=new OutputStreamWriter(out,"UTF-8");
        ModelMapper mapper=new ModelMapper(model,abbr);
        mapper.map();
        List<ClipsTriple> triples=mapper.getClipsModel().getTriples();
        for(ClipsTriple t:triples)
        {
            outW.write("(assert "+t.getTriple()+")");
            outW.write("\n");
        }
        mapPrToNs(model,outW);
        insertDefaultTriples(outW,abbr);
        outW.close();
        out.close();
    }

    /**
     * Expects flags as -onto loc1 loc2 ... -out file -abbr true|false [-imports true|false]. If
     * -onto, -out or -abbr is missing, a RuntimeException is thrown before anything is read.
     * Example: -onto a.owl b.owl -out f.clp -abbr true reads both files and writes f.clp with
     * prefixed names.
     */
    public static void main(String[] args)
    {
        OntModel model= ModelFactory.createOntologyModel(OntModelSpec.OWL_MEM);

        List<String> input= Arrays.asList(args);
        // indexOf finds the first occurrence of a flag, and the flag's value is taken from the
        // argument after it.
        int onto=input.indexOf("-onto");
        if(onto==-1)
        {
            throw new RuntimeException("There are no specified ontologies");
        }
        int o=input.indexOf("-out");
        if(o==-1)
        {
            throw new RuntimeException("There is no output file path");
        }
        int a=input.indexOf("-abbr");
        if(a==-1)
        {
            throw new RuntimeException("There is no value for the -abbr option");
        }
        int im=input.indexOf("-imports");

        String outFile=input.get(o+1);
        // Boolean.parseBoolean gives true only for a case-insensitive "true", so any other text
        // means full URIs.
        boolean abbr=Boolean.parseBoolean(input.get(a+1));
        // Without -imports, owl:imports are followed, the same as in the three-argument start.
        if(im==-1){
            model.getDocumentManager().setProcessImports(true);
        }else{
            model.getDocumentManager().setProcessImports(Boolean.parseBoolean(input.get(im+1)));
        }

        // Ontology locations run from just after -onto up to the next recognized flag or the end
        // of the arguments; in the example these are a.owl and b.owl.
        for(int i=onto+1;i<input.size()&&!isArgument(input.get(i));i++){
            model.read(input.get(i),"RDF/XML");
        }


        ModelMapper mapper=new ModelMapper(model,abbr);
        mapper.map();
        List<ClipsTriple> triples=mapper.getClipsModel().getTriples();
        try
        {
            // The file is created or overwritten, and its layout matches what start writes.
            OutputStreamWriter out=new OutputStreamWriter(new BufferedOutputStream(new FileOutputStream(outFile)),"UTF-8");
            for(ClipsTriple t:triples)
            {
                out.write("(assert "+t.getTriple()+")");
                out.write("\n");
            }
            mapPrToNs(model,out);
            insertDefaultTriples(out,abbr);
            out.close();
        }
        catch (IOException ex)
        {
            // I/O failures come out as an unchecked exception that carries only the message.
            throw new RuntimeException(ex.getMessage());
        }
    }

    /**
     * Recognizes only the four flags that main parses; any other text counts as an ontology
     * location.
     */
    private static boolean isArgument(String arg)
    {
        if(arg.equals("-onto")||arg.equals("-imports")||arg.equals("-out")||arg.equals("-abbr")){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Writes one (assert (PrefixNsMap (prefix p)(namespace ns))) line for each prefix registered
     * in the model, with tildes removed from the namespace as Data removes them from slot values.
     */
    private static void mapPrToNs(OntModel model, OutputStreamWriter out)
    {
        Map<String, String> nsPrefixMap=model.getNsPrefixMap();
        Set<String> keys=nsPrefixMap.keySet();
        for(String prefix:keys)
        {
            // The empty prefix is skipped; this matches ModelMapper.abbreviation, which never
            // produces a name with an empty prefix.
            if(prefix.equals(""))
                continue;
            String ns=nsPrefixMap.get(prefix);
            try
            {
                out.write("(assert (PrefixNsMap" +
                        " (prefix "+prefix+")" +
                        "(namespace "+ns.replaceAll("~","")+")))");
                out.write("\n");
            }
            catch (IOException ex)
            {
                throw new RuntimeException(ex.getMessage());
            }
        }
    }

    /**
     * Asserts a fixed vocabulary: types for owl:Ontology and owl:Thing; versionInfo, imports,
     * label and comment with their domains or ranges; and sameAs and differentFrom as symmetric
     * properties, with sameAs also transitive. The abbr branch writes prefixed names and the other
     * branch full URIs, to match how ModelMapper spelled the mapped facts.
     */
    private static void insertDefaultTriples(OutputStreamWriter out, boolean abbr)
    {
        try
        {
            // The owl, rdf, rdfs and xsd prefixes are written as they stand here, whatever
            // prefixes the loaded model declares.
            if(abbr)
            {
                out.write("(assert (triple (subject owl:Ontology)(predicate rdf:type)(object owl:Class)))\n");
                out.write("(assert (triple (subject owl:versionInfo) (predicate rdf:type) (object owl:DatatypeProperty)))\n");
                out.write("(assert (triple (subject owl:versionInfo)(predicate rdfs:domain)(object owl:Ontology)))\n");
                out.write("(assert (triple (subject owl:versionInfo)(predicate rdfs:range)(object xsd:string)))\n");
                out.write("(assert (triple (subject owl:imports)(predicate rdf:type)(object owl:ObjectProperty)))\n");
                out.write("(assert (triple (subject owl:imports)(predicate rdfs:domain)(object owl:Ontology)))\n");
                out.write("(assert (triple (subject owl:imports)(predicate rdfs:range)(object owl:Ontology)))\n");


                out.write("(assert (triple (subject owl:Thing)(predicate rdf:type)(object owl:Class)))\n");

                out.write("(assert (triple (subject rdfs:label) (predicate rdf:type) (object owl:DatatypeProperty)))\n");
                out.write("(assert (triple (subject rdfs:label)(predicate rdfs:range)(object xsd:string)))\n");
                out.write("(assert (triple (subject rdfs:comment)(predicate rdf:type)(object owl:DatatypeProperty)))\n");
                out.write("(assert (triple (subject rdfs:comment)(predicate rdfs:range)(object xsd:string)))\n");

                out.write("(assert (triple (subject owl:sameAs)(predicate rdf:type)(object owl:SymmetricProperty)))\n");
                out.write("(assert (triple (subject owl:sameAs)(predicate rdf:type)(object owl:TransitiveProperty)))\n");
                out.write("(assert (triple (subject owl:sameAs)(predicate rdfs:range)(object owl:Thing)))\n");


                out.write("(assert (triple (subject owl:differentFrom)(predicate rdf:type)(object owl:SymmetricProperty)))\n");
                out.write("(assert (triple (subject owl:differentFrom)(predicate rdfs:range) (object owl:Thing)))\n");
            }else
            {
                out.write("(assert (triple (subject http://www.w3.org/2002/07/owl#Ontology)(predicate http://www.w3.org/1999/02/22-rdf-syntax-ns#type)(object http://www.w3.org/2002/07/owl#Class)))\n");
                out.write("(assert (triple (subject http://www.w3.org/2002/07/owl#versionInfo) (predicate http://www.w3.org/1999/02/22-rdf-syntax-ns#type) (object http://www.w3.org/2002/07/owl#DatatypeProperty)))\n");
                out.write("(assert (triple (subject http://www.w3.org/2002/07/owl#versionInfo)(predicate http://www.w3.org/2000/01/rdf-schema#domain)(object http://www.w3.org/2002/07/owl#Ontology)))\n");
                out.write("(assert (triple (subject http://www.w3.org/2002/07/owl#versionInfo)(predicate http://www.w3.org/2000/01/rdf-schema#range)(object http://www.w3.org/2001/XMLSchema#string)))\n");
                out.write("(assert (triple (subject http://www.w3.org/2002/07/owl#imports)(predicate http://www.w3.org/1999/02/22-rdf-syntax-ns#type)(object http://www.w3.org/2002/07/owl#ObjectProperty)))\n");
                out.write("(assert (triple (subject http://www.w3.org/2002/07/owl#imports)(predicate http://www.w3.org/2000/01/rdf-schema#domain)(object http://www.w3.org/2002/07/owl#Ontology)))\n");
                out.write("(assert (triple (subject http://www.w3.org/2002/07/owl#imports)(predicate http://www.w3.org/2000/01/rdf-schema#range)(object http://www.w3.org/2002/07/owl#Ontology)))\n");


                out.write("(assert (triple (subject http://www.w3.org/2002/07/owl#Thing)(predicate http://www.w3.org/1999/02/22-rdf-syntax-ns#type)(object http://www.w3.org/2002/07/owl#Class)))\n");

                out.write("(assert (triple (subject http://www.w3.org/2000/01/rdf-schema#label) (predicate http://www.w3.org/1999/02/22-rdf-syntax-ns#type) (object http://www.w3.org/2002/07/owl#DatatypeProperty)))\n");
                out.write("(assert (triple (subject http://www.w3.org/2000/01/rdf-schema#label)(predicate http://www.w3.org/2000/01/rdf-schema#range)(object http://www.w3.org/2001/XMLSchema#string)))\n");
                out.write("(assert (triple (subject http://www.w3.org/2000/01/rdf-schema#comment)(predicate http://www.w3.org/1999/02/22-rdf-syntax-ns#type)(object http://www.w3.org/2002/07/owl#DatatypeProperty)))\n");
                out.write("(assert (triple (subject http://www.w3.org/2000/01/rdf-schema#comment)(predicate http://www.w3.org/2000/01/rdf-schema#range)(object http://www.w3.org/2001/XMLSchema#string)))\n");

                out.write("(assert (triple (subject http://www.w3.org/2002/07/owl#sameAs)(predicate http://www.w3.org/1999/02/22-rdf-syntax-ns#type)(object http://www.w3.org/2002/07/owl#SymmetricProperty)))\n");
                out.write("(assert (triple (subject http://www.w3.org/2002/07/owl#sameAs)(predicate http://www.w3.org/1999/02/22-rdf-syntax-ns#type)(object http://www.w3.org/2002/07/owl#TransitiveProperty)))\n");
                out.write("(assert (triple (subject http://www.w3.org/2002/07/owl#sameAs)(predicate http://www.w3.org/2000/01/rdf-schema#range)(object http://www.w3.org/2002/07/owl#Thing)))\n");


                out.write("(assert (triple (subject http://www.w3.org/2002/07/owl#differentFrom)(predicate http://www.w3.org/1999/02/22-rdf-syntax-ns#type)(object http://www.w3.org/2002/07/owl#SymmetricProperty)))\n");
                out.write("(assert (triple (subject http://www.w3.org/2002/07/owl#differentFrom)(predicate http://www.w3.org/2000/01/rdf-schema#range) (object http://www.w3.org/2002/07/owl#Thing)))\n");
            }

        }
        catch (IOException ex)
        {
            // As in the other helpers, failures are rethrown unchecked, so callers need no throws
            // clause.
            throw new RuntimeException(ex.getMessage());
        }
    }
}
