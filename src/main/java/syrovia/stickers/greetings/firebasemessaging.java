package syrovia.stickers.greetings;

/**
 * Module of the app whose work is not part of this program: only its process globals run.
 */
public class firebasemessaging {
public static String  _process_globals() throws Exception{
return "";
}
}
