package c.c.b.a.a;

/** Stand-in for the ad SDK's ad error. */
public class a_2 {
}
