/*
 * A process-wide list of face strings, appended by put and emptied by clear.
 */
package com.telsalia.checkface.repository

object FaceCache {

    val faces:ArrayList<String> = ArrayList(2)

    fun put(face:String){
        faces.add(face)
    }



    fun clear()= faces.clear()
}
