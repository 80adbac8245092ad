/*
 * Single-method contract that takes an untyped Object and returns one.
 */
package br.com.qualaro.rio2016.location.utils;

public interface DelegateActivity {
    Object delegate(Object data);
}
