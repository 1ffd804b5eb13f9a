/*
 * Gson type tokens that keep the generic types of event batches and PostHog flag requests.
 */
package core

import com.google.gson.reflect.TypeToken
import com.posthog.internal.PostHogFlagsRequest

/** A batch of events. */
class BatchType : TypeToken<List<Any>>()

class FlagsRequestType : TypeToken<PostHogFlagsRequest>()
