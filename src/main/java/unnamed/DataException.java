/*
 * Unchecked exception that carries a message together with the exception that caused it.
 */
package unnamed;

public class DataException extends RuntimeException {

    public DataException(String message, Exception cause) {
        super(message, cause);
    }

}
