package com.elnorel.spycatsquad;

import java.io.File;

public final class Preloader extends PathProvider {

  public File directory;

  private File resolve(String name) {
    return new File(directory, name);
  }

  @Override
  public File getSavePath(String name) {
    return resolve(name);
  }

  @Override
  public File getTempPath(String name) {
    return resolve(name);
  }
}
