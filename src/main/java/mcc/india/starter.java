/*
 * Holds only an empty process-globals sub.
 */
package mcc.india;

public class starter {
public static String  _process_globals() throws Exception{
return "";
}
}
