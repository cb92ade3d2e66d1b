// Stand-in for the host's CSS support: a plain service type.
package com.intellij.psi.css.impl.stubs;

import com.intellij.psi.css.impl.CssElementTypesSupplierService;

public class BackendCssElementTypesSupplierService implements CssElementTypesSupplierService {
}
