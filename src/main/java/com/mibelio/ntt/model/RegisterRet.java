/*
 * Adds no members; it is a separate type carrying everything Oauth has.
 */
package com.mibelio.ntt.model;

public class RegisterRet extends Oauth {
}
