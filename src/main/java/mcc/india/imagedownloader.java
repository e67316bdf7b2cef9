/*
 * Holds only an empty process-globals sub.
 */
package mcc.india;

public class imagedownloader {
public static String  _process_globals() throws Exception{
return "";
}
}
