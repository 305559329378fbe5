/*
 * Inserts the prepared movie list through the movie DAO of the loader's database; MovieLoader runs
 * it inside runInTransaction.
 */
package com.lornevo.yunotv.sync;

import com.lornevo.yunotv.vo.Movie;

import java.util.List;

final class MovieSaveTask implements Runnable {
    final MovieLoader loader;
    final List<Movie> movies;

    MovieSaveTask(MovieLoader loader, List<Movie> movies) {
        this.loader = loader;
        this.movies = movies;
    }

    @Override
    public final void run() {
        MovieLoader.getDatabase(loader).getMovieDao().insertMovies(movies);
    }
}
