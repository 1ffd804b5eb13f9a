package api

import config.SdkConfig

/** The analytics SDK's HTTP client. */
class HttpApi(val config: SdkConfig)
