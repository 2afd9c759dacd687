/*
 * Builds a fresh path for each recording: a random UUID file name ending in .amr, inside the
 * directory given at construction.
 */
package com.nd.android.common.widget.recorder.library;

import java.io.File;
import java.util.UUID;

public class AmrFileNamer implements RecordPathProvider {

  private String parentDir;

  public AmrFileNamer(String parentDir) {
    this.parentDir = parentDir;
  }

  @Override
  public String getRecordPath() {
    return new File(parentDir, UUID.randomUUID().toString() + ".amr").getAbsolutePath();
  }
}
