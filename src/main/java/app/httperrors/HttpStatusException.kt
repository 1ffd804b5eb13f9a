package app.httperrors

import app.http.HttpResponse

/** A response that came back with a failed status. */
class HttpStatusException(val response: HttpResponse) : Exception("HTTP ${response.raw.code}")
