/*
 * Declares the movie queries the app uses. The paged listings for Paging can be filtered by a LIKE
 * pattern, a list of category ids and the favorite flag. Blocking calls set one movie's favorite
 * flag, insert a batch of movies and fetch one movie by id.
 */
package com.lornevo.yunotv.db;

import androidx.paging.DataSource;

import com.lornevo.yunotv.vo.Movie;

import java.util.List;

public interface MovieDao {

    DataSource.Factory<Integer, Movie> getPagedMovies();

    DataSource.Factory<Integer, Movie> searchPagedMovies(String query);

    DataSource.Factory<Integer, Movie> searchPagedMoviesInCategories(String query, List<String> categoryIds);

    DataSource.Factory<Integer, Movie> searchPagedMoviesInCategoriesOrFavorites(String query,
            List<String> categoryIds, boolean favoriteOnly);

    DataSource.Factory<Integer, Movie> getPagedMoviesInCategoriesOrFavorites(List<String> categoryIds,
            boolean favoriteOnly);

    DataSource.Factory<Integer, Movie> getPagedMoviesInCategories(List<String> categoryIds);

    void setMovieFavorite(String movieId, boolean isFavorite);

    void insertMovies(List<Movie> movies);

    Movie getMovieById(String id);
}
