/*
 * Holds one static implementation instance, created when this class is first initialised.
 */
package agconnect.options;

/**
 * Instance holder
 */
public abstract class CoreInstanceHolder {
    private static final CoreInstanceHolder instance = new com.huawei.agconnect.core.impl.CoreInstanceHolderImpl();
}
