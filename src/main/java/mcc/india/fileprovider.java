package mcc.india;

/** Created by main's process globals; nothing in the app calls it yet. */
public class fileprovider {
}
