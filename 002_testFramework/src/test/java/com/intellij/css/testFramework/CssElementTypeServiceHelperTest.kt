/*
 * Checks that the CSS element type services registered on a mock application are tied to the
 * disposable passed in. Both services resolve after registration, and both disappear once that
 * disposable is disposed, while the application itself is still alive. The root disposable is
 * disposed last, which tears down the mock application.
 */
package com.intellij.css.testFramework

import com.intellij.mock.MockApplication
import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer
import com.intellij.psi.css.impl.CssElementSupplierService
import com.intellij.psi.css.impl.CssElementTypesSupplierService
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

class CssElementTypeServiceHelperTest {
  @Test
  fun servicesLiveAsLongAsTheDisposable() {
    val root = Disposable {}
    val testRootDisposable = Disposable {}
    val application = MockApplication(root)
    CssElementTypeServiceHelper.registerCssElementTypeServices(application, testRootDisposable)
    assertNotNull(application.getService(CssElementTypesSupplierService::class.java))
    assertNotNull(application.getService(CssElementSupplierService::class.java))

    Disposer.dispose(testRootDisposable)
    assertNull(application.getService(CssElementTypesSupplierService::class.java))
    assertNull(application.getService(CssElementSupplierService::class.java))
    Disposer.dispose(root)
  }
}
