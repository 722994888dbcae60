/*
 * Abstract base whose isSupported reports false unless a subclass overrides it.
 */
package unnamed;

public abstract class BaseChecker {

    public boolean isSupported() {
        return false;
    }

}
