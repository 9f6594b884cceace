package in.obvetix.cab;

/**
 * Stand-in for the contextual action bar class of the "cab" library; only CabCallback names it, as
 * a parameter type, and nothing creates one.
 */
public class ContextualActionBar {
}
