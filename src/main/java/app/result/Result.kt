/*
 * Outcome is either the singleton Empty or a Failure holding a message.
 */
package app.result

sealed class Result{

     object Empty:Result()
     data class Failure(val message: String): Result()

 }
