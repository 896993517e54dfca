/*
 * Empty interface with no methods; PayRegistry.setWxEntry accepts an instance of it.
 */
package app.core.ext.ext;

public interface WxEntry {
}
