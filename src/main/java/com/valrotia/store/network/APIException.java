/*
 * Checked exception with no members of its own; everything comes from Exception.
 */
package com.valrotia.store.network;

import java.io.Serializable;

public class APIException extends Exception implements Serializable {
}
