/*
 * Declares a GenericHolder specialised to AdConfig, with no members of its own.
 */
package app.ad

import app.ads.AdConfig
import base.GenericHolder

class AdLoaderBridge : GenericHolder<AdConfig>()
