/*
 * Startup provider passing a reference to BillingLoader.load into InitProvider's constructor.
 */
package com.ixtenix.felis.billing.api

import startup.InitProvider

class FelisBillingInitProvider : InitProvider(BillingLoader::load)
