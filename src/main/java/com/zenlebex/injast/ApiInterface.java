/*
 * Retrofit declarations of two GET calls, top-rated movies and one movie by numeric id, each
 * sending the API key as a query parameter.
 */
package com.zenlebex.injast;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiInterface {

    @GET("movie/top_rated")
    Call<com.zenlebex.injast.Examples.EventList.ExampleEvent> getTopRatedMovies(@Query("api_key") String apiKey);


    @GET("movie/{id}")
    Call<com.zenlebex.injast.Examples.EventList.ExampleEvent> getMovieDetails(
            @Path("id") int id,
            @Query("api_key") String apiKey);
}
