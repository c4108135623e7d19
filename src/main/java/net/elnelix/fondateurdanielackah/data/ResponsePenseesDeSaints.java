package net.elnelix.fondateurdanielackah.data;

/**
 * Answer of the content API for the thoughts of saints; the same shape as ResponsePensees.
 */
public class ResponsePenseesDeSaints extends ResponsePensees {
}
