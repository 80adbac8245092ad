// Stand-in for SuperSLiM's com.tonicartos.superslim.LinearSLM (not the real library).
package com.tonicartos.superslim;

/**
 * The linear section layout; only its id is used.
 */
public class LinearSLM {

    public static final int ID = 1;

    private LinearSLM() {
    }
}
