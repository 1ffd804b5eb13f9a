// Stand-in for the analytics SDK's flags request (its artifact declares the class internal): the request's fields by JSON name.
package com.posthog.internal

class PostHogFlagsRequest : HashMap<String, Any?>()
