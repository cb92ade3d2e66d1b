// Stand-in for the host's CSS support: a plain service type.
package com.intellij.psi.css.impl;

public interface CssElementSupplierService {
}
