// Part of the backend replacement for the store app's server: bad input, answered with STATUS_CODE 400.
package storebackend;

/** Thrown by a route when a required parameter is missing or malformed; the core answers STATUS_CODE 400. */
public class BadRequest extends RuntimeException {
    public BadRequest(String message) {
        super(message);
    }
}
