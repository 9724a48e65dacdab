/*
 * Pages through visit records, with type choosing which of two user API endpoints serves every
 * page. Both endpoints get the same request, built from the optional userId and date range plus
 * the page, and the response's list field is extracted.
 */
package com.dratera.biubiuclubchat.repository.pagingsource

import com.dratera.biubiuclubchat.data.response.contact.VisitorResponse
import com.dratera.biubiuclubchat.data.response.contact.Visitor
import com.dratera.biubiuclubchat.data.request.contact.VisitorRequest
import com.dratera.biubiuclubchat.network.UserApiService

/**
 * Type is fixed for the life of the instance, so switching between the visitors and visited lists
 * needs a new source.
 */
class VisitorPagingSource(
    private val apiService: UserApiService,
    private val type: Int,
    private val userId: String? = null,
    private val startDate: String? = null,
    private val endDate: String? = null
) : BlockPagingSource<VisitorResponse, Visitor>(
    block = { page ->
        VisitorRequest(
            userId,
            startDate,
            endDate,
            page
        ).let { request ->
            // type 1 loads visitors, anything else the visited list
            if (type == 1) {
                apiService.getVisitors(request)
            } else {
                apiService.getVisited(request)
            }
        }
    },
    extractor = { it?.list }
)
