/*
 * An abstract, empty subclass of nh.a_2 that adds no members.
 */
package app.core2;

public abstract class ContractBase extends nh.a_2 {}
