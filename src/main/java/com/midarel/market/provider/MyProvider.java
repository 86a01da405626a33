/*
 * Declares a FileProvider subclass that adds nothing to the inherited behaviour.
 */
package com.midarel.market.provider;

import androidx.core.content.FileProvider;

public class MyProvider extends FileProvider {
}
