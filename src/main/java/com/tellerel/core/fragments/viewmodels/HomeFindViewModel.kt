/*
 * Loads a news class one page at a time: refresh starts again from page 1, getData asks for page
 * p, and each answer advances p and replaces beans with that page alone.
 */
package com.tellerel.core.fragments.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.elvonex.core.beans.News
import com.elvonex.core.requests.HomeRequest

/** The news pages of a class: [beans] gets each loaded page, [p] is the page the next load asks for. */
class HomeFindViewModel : ViewModel() {
    /**
     * Holds only the latest page, not the growing list, so observers must append pages themselves.
     */
    val beans = MutableLiveData<ArrayList<News>>()
    var p = 1

    fun refresh(classId: Int) {
        p = 1
        getData(classId)
    }

    /**
     * p moves only inside the callback: after refresh the first answer takes p from 1 to 2, so the
     * next getData asks for page 2.
     */
    fun getData(classId: Int) = HomeRequest.findNews(p, classId) { list, _, _ ->
        p++
        beans.value = list
    }
}
