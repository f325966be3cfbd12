// Part of the backend replacement for the store app's server: one endpoint's handler.
package storebackend;

/** Handles one request; returns an object that Gson serialises as the JSON reply, or {@link Call#html}. */
public interface Route {
    Object handle(Call c) throws Exception;
}
