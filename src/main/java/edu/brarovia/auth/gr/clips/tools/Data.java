/*
 * Wraps one slot value and normalizes it through clean every time it is assigned.
 */
package edu.brarovia.auth.gr.clips.tools;

public class Data
{
    String value;

    public Data(){}
    public Data(String value,boolean literal)
    {
        this.value=clean(value,literal);

    }

    /**
     * Null becomes NIL, each pair of spaces is removed (three spaces become one), and tildes are
     * dropped. When literal is set, the text is wrapped in double quotes with inner quotes
     * escaped, and existing outer quotes are reused; for example, a"b becomes "a\"b".
     */
    private String clean(String value,boolean literal)
    {
        if(value==null)
        {
            value="NIL";
        }
        value=value.replaceAll(" {2,2}","");
        value=value.replaceAll("~","");
        if(literal)
        {
            if(value.length()>=2&&value.startsWith("\"")&&value.endsWith("\""))
            {
                value=value.substring(1,value.length()-1);
                value=value.replaceAll("\"","\\\\\"");
                value="\""+value+"\"";
            }else
            {
                value=value.replaceAll("\"","\\\\\"");
                value="\""+value+"\"";
            }
        }
        return value;
    }

    public void setValue(String v,boolean literal)
    {
        this.value=clean(v,literal);
    }
    public String getValue()
    {
        return this.value;
    }
}
