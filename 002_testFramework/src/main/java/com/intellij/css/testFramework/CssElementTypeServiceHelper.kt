/*
 * Registers backend implementations of the two CSS element supplier services on a mock application
 * for tests, tying each registration to the given disposable's lifetime.
 */
package com.intellij.css.testFramework

import com.intellij.mock.MockApplication
import com.intellij.openapi.Disposable
import com.intellij.psi.css.impl.BackendCssElementSupplierService
import com.intellij.psi.css.impl.CssElementSupplierService
import com.intellij.psi.css.impl.CssElementTypesSupplierService
import com.intellij.psi.css.impl.stubs.BackendCssElementTypesSupplierService

object CssElementTypeServiceHelper {
    /**
     * JvmStatic lets Java test classes call this as a plain static method on the object.
     */
    @JvmStatic
    fun registerCssElementTypeServices(application: MockApplication, testRootDisposable: Disposable) {
        application.registerService(
            CssElementTypesSupplierService::class.java,
            BackendCssElementTypesSupplierService(), testRootDisposable
        )
        // Both services are registered independently, so their order here does not matter.
        application.registerService(
            CssElementSupplierService::class.java,
            BackendCssElementSupplierService(), testRootDisposable
        )
    }
}
