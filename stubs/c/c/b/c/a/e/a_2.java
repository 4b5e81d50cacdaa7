package c.c.b.c.a.e;

/** Stand-in for the app store library's logger type that StateBroadcastManager keeps. */
public class a_2 {
}
