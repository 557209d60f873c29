/*
 * Defines the GraphQL query "Schools", which takes one optional SchoolSearchInput variable and
 * maps the JSON response into value classes with final fields. A caller builds the query through
 * Builder or the constructor, and the input is wrapped in Variables. When a response arrives,
 * parse hands it to SimpleOperationResponseParser, which runs Data.Mapper. That mapper descends
 * through Schools.Mapper, Result.Mapper and Theme.Mapper, each reading fields by its class's
 * $responseFields array. Each value class can also write itself back out through marshaller(), in
 * the same field order its mapper reads, and each caches toString and hashCode lazily.
 */
package query;

import static com.apollographql.apollo.api.ResponseField.forCustomType;
import static com.apollographql.apollo.api.ResponseField.forInt;
import static com.apollographql.apollo.api.ResponseField.forList;
import static com.apollographql.apollo.api.ResponseField.forObject;
import static com.apollographql.apollo.api.ResponseField.forString;
import static com.apollographql.apollo.api.internal.Utils.checkNotNull;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.internal.QueryDocumentMinifier;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import type.CustomType;
import type.SchoolSearchInput;

public final class SchoolsQuery implements Query<SchoolsQuery.Data, SchoolsQuery.Data, SchoolsQuery.Variables> {
  /**
   * Fixed literal returned by operationId(); it is not computed from QUERY_DOCUMENT at runtime, so
   * editing the document leaves it unchanged.
   */
  public static final String OPERATION_ID =
      "334652d59c0d975da96a1447c5f14d7574b593eb8a414522bd27c8cb404a4de9";

  /**
   * Minified once, when the class loads. Every selected field must match by name and nesting the
   * $responseFields arrays of Data, Schools, Result and Theme, because the mappers read response
   * entries by those names. __typename is requested at every object level so each value class can
   * store it.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query Schools($params: SchoolSearchInput) {\n"
        + "  schools(params: $params) {\n"
        + "    __typename\n"
        + "    count\n"
        + "    results {\n"
        + "      __typename\n"
        + "      _id\n"
        + "      schoolNumber\n"
        + "      title\n"
        + "      titleShort\n"
        + "      theme {\n"
        + "        __typename\n"
        + "        primaryColorHex\n"
        + "        logoUrl\n"
        + "      }\n"
        + "    }\n"
        + "  }\n"
        + "}"
  );

  /**
   * Returned by name(); the string matches the operation name written in QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "Schools";
    }
  };

  /**
   * Set once in the constructor, so it is never null afterwards.
   */
  private final SchoolsQuery.Variables variables;

  /**
   * The Input wrapper itself must be non-null. Input.absent(), the Builder's default, keeps the
   * variable out of both valueMap and the marshalled variables.
   */
  public SchoolsQuery(@NotNull Input<SchoolSearchInput> params) {
    checkNotNull(params, "params == null");
    variables = new SchoolsQuery.Variables(params);
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public SchoolsQuery.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<SchoolsQuery.Data> responseFieldMapper() {
    // A new mapper is made on each call. Data.Mapper holds its child mappers as fields, so one
    // instance serves a whole parse.
    return new SchoolsQuery.Data.Mapper();
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }
  @Override
  public com.apollographql.apollo.api.Response<SchoolsQuery.Data> parse(okio.BufferedSource source,
      com.apollographql.apollo.response.ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // The parser uses this operation's responseFieldMapper() to build Data. scalarTypeAdapters
    // converts custom scalars, here the ID-typed _id field of Result.
    return com.apollographql.apollo.api.internal.SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public com.apollographql.apollo.api.Response<SchoolsQuery.Data> parse(okio.BufferedSource source) throws IOException {
    // Uses the default adapters. A caller that needs its own conversion for the ID scalar must
    // call the two-argument overload.
    return parse(source, com.apollographql.apollo.response.ScalarTypeAdapters.DEFAULT);
  }


  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public SchoolsQuery.Data wrapData(SchoolsQuery.Data data) {
    // Query is declared with Data as both the response type and the wrapped type, so wrapping
    // returns its argument unchanged.
    return data;
  }

  /**
   * Result of the top-level schools selection: an optional count plus the list of matching
   * entries.
   */
  public static class Schools {
    /**
     * The index of each entry is the index used by marshaller() and Mapper. The fourth argument
     * marks a field optional; of these three, only count is, which matches its nullable Integer.
     */
    static final ResponseField[] $responseFields = {
      forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      forInt("count", "count", null, true, Collections.<ResponseField.Condition>emptyList()),
      forList("results", "results", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @Nullable Integer count;

    final @NotNull List<Result> results;

    /**
     * This field and the two below are transient, so serialization skips them, and volatile, so
     * other threads see the cached value. Two threads racing here only compute the same value
     * twice.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    /**
     * A separate flag is needed because 0 is a valid hash, so $hashCode == 0 cannot mean "not
     * computed".
     */
    private transient volatile boolean $hashCodeMemoized;

    /**
     * count may be null. results is stored as passed, not copied, so if the list changes
     * afterwards a cached toString or hashCode no longer reflects it.
     */
    public Schools(@NotNull String __typename, @Nullable Integer count,
        @NotNull List<Result> results) {
      this.__typename = checkNotNull(__typename, "__typename == null");
      this.count = count;
      this.results = checkNotNull(results, "results == null");
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable Integer count() {
      return this.count;
    }

    public @NotNull List<Result> results() {
      return this.results;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeInt($responseFields[1], count);
          // The list is written element by element, each Result delegating to its own marshaller.
          writer.writeList($responseFields[2], results, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              // Unchecked cast of the raw list; items is the same results list handed to writeList
              // just above.
              for (Result item : (List<Result>) items) {
                listItemWriter.writeObject(item.marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Schools{"
          + "__typename=" + __typename + ", "
          + "count=" + count + ", "
          + "results=" + results
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Schools) {
        Schools that = (Schools) o;
        // count is compared null-safely; __typename and results cannot be null because the
        // constructor checked them.
        return (this.__typename.equals(that.__typename))
         && ((this.count == null) ? (that.count == null) : this.count.equals(that.count))
         && (this.results.equals(that.results));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= this.__typename.hashCode();
        h *= 1000003;
        // A null count contributes 0, so only the multiplication changes h for that step.
        h ^= (count == null) ? 0 : this.count.hashCode();
        h *= 1000003;
        h ^= this.results.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Schools> {
      /**
       * One Result.Mapper is reused for every element of the results list.
       */
      final Result.Mapper resultFieldMapper = new Result.Mapper();

      @Override
      public Schools map(ResponseReader reader) {
        // Reads follow $responseFields order. If __typename or results comes back null, the
        // constructor call below throws.
        final String __typename = reader.readString($responseFields[0]);
        final Integer count = reader.readInt($responseFields[1]);
        // The ListReader is invoked once per array element and reads each element as a nested
        // object. An empty JSON array gives an empty list.
        final List<Result> results = reader.readList($responseFields[2], new ResponseReader.ListReader<Result>() {
          @Override
          public Result read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Result>() {
              @Override
              public Result read(ResponseReader reader) {
                return resultFieldMapper.map(reader);
              }
            });
          }
        });
        return new Schools(__typename, count, results);
      }
    }
  }

  /**
   * One school entry inside results. All six fields are required, so a missing one makes the
   * constructor throw.
   */
  public static class Result {
    /**
     * _id is built with forCustomType and CustomType.ID, so it passes through the scalar adapters
     * instead of being read as a plain string.
     */
    static final ResponseField[] $responseFields = {
      forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      forCustomType("_id", "_id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
      forString("schoolNumber", "schoolNumber", null, false, Collections.<ResponseField.Condition>emptyList()),
      forString("title", "title", null, false, Collections.<ResponseField.Condition>emptyList()),
      forString("titleShort", "titleShort", null, false, Collections.<ResponseField.Condition>emptyList()),
      forObject("theme", "theme", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @NotNull String _id;

    final @NotNull String schoolNumber;

    final @NotNull String title;

    final @NotNull String titleShort;

    final @NotNull Theme theme;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Result(@NotNull String __typename, @NotNull String _id, @NotNull String schoolNumber,
        @NotNull String title, @NotNull String titleShort, @NotNull Theme theme) {
      this.__typename = checkNotNull(__typename, "__typename == null");
      this._id = checkNotNull(_id, "_id == null");
      this.schoolNumber = checkNotNull(schoolNumber, "schoolNumber == null");
      this.title = checkNotNull(title, "title == null");
      this.titleShort = checkNotNull(titleShort, "titleShort == null");
      this.theme = checkNotNull(theme, "theme == null");
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull String _id() {
      return this._id;
    }

    public @NotNull String schoolNumber() {
      return this.schoolNumber;
    }

    public @NotNull String title() {
      return this.title;
    }

    public @NotNull String titleShort() {
      return this.titleShort;
    }

    public @NotNull Theme theme() {
      return this.theme;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // The cast holds because index 1 was created by forCustomType; writeCustom needs the
          // CustomTypeField to look up the ID adapter.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], _id);
          writer.writeString($responseFields[2], schoolNumber);
          writer.writeString($responseFields[3], title);
          writer.writeString($responseFields[4], titleShort);
          writer.writeObject($responseFields[5], theme.marshaller());
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Result{"
          + "__typename=" + __typename + ", "
          + "_id=" + _id + ", "
          + "schoolNumber=" + schoolNumber + ", "
          + "title=" + title + ", "
          + "titleShort=" + titleShort + ", "
          + "theme=" + theme
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Result) {
        Result that = (Result) o;
        // Every field is required, so plain equals is used throughout with no null checks.
        return (this.__typename.equals(that.__typename))
         && (this._id.equals(that._id))
         && (this.schoolNumber.equals(that.schoolNumber))
         && (this.title.equals(that.title))
         && (this.titleShort.equals(that.titleShort))
         && (this.theme.equals(that.theme));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= this.__typename.hashCode();
        h *= 1000003;
        h ^= this._id.hashCode();
        h *= 1000003;
        h ^= this.schoolNumber.hashCode();
        h *= 1000003;
        h ^= this.title.hashCode();
        h *= 1000003;
        h ^= this.titleShort.hashCode();
        h *= 1000003;
        h ^= this.theme.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Result> {
      final Theme.Mapper themeFieldMapper = new Theme.Mapper();

      @Override
      public Result map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Same cast as in marshaller(); the ID adapter turns the raw JSON value into the String
        // stored in _id.
        final String _id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final String schoolNumber = reader.readString($responseFields[2]);
        final String title = reader.readString($responseFields[3]);
        final String titleShort = reader.readString($responseFields[4]);
        // The nested theme object gets its own reader scoped to that object, which is passed to
        // the shared Theme.Mapper.
        final Theme theme = reader.readObject($responseFields[5], new ResponseReader.ObjectReader<Theme>() {
          @Override
          public Theme read(ResponseReader reader) {
            return themeFieldMapper.map(reader);
          }
        });
        return new Result(__typename, _id, schoolNumber, title, titleShort, theme);
      }
    }
  }

  /**
   * Visual settings of one school entry. logoUrl is the only optional field in the whole response
   * tree besides count.
   */
  public static class Theme {
    static final ResponseField[] $responseFields = {
      forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      forString("primaryColorHex", "primaryColorHex", null, false, Collections.<ResponseField.Condition>emptyList()),
      forString("logoUrl", "logoUrl", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @NotNull String primaryColorHex;

    final @Nullable String logoUrl;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Theme(@NotNull String __typename, @NotNull String primaryColorHex,
        @Nullable String logoUrl) {
      this.__typename = checkNotNull(__typename, "__typename == null");
      this.primaryColorHex = checkNotNull(primaryColorHex, "primaryColorHex == null");
      // logoUrl is stored without a null check, unlike the two required fields above.
      this.logoUrl = logoUrl;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull String primaryColorHex() {
      return this.primaryColorHex;
    }

    public @Nullable String logoUrl() {
      return this.logoUrl;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], primaryColorHex);
          // Writes null when logoUrl is absent, which keeps the field present in the output.
          writer.writeString($responseFields[2], logoUrl);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Theme{"
          + "__typename=" + __typename + ", "
          + "primaryColorHex=" + primaryColorHex + ", "
          + "logoUrl=" + logoUrl
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Theme) {
        Theme that = (Theme) o;
        // logoUrl is compared null-safely: two Themes whose logoUrl is null in both are equal if
        // the other fields match.
        return (this.__typename.equals(that.__typename))
         && (this.primaryColorHex.equals(that.primaryColorHex))
         && ((this.logoUrl == null) ? (that.logoUrl == null) : this.logoUrl.equals(that.logoUrl));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= this.__typename.hashCode();
        h *= 1000003;
        h ^= this.primaryColorHex.hashCode();
        h *= 1000003;
        h ^= (logoUrl == null) ? 0 : this.logoUrl.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Theme> {
      @Override
      public Theme map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String primaryColorHex = reader.readString($responseFields[1]);
        // For this optional field readString yields null when the response has no value.
        final String logoUrl = reader.readString($responseFields[2]);
        return new Theme(__typename, primaryColorHex, logoUrl);
      }
    }
  }

  /**
   * Root of the response. Its single field holds the schools selection.
   */
  public static class Data implements Operation.Data {
    /**
     * The argument map gives schools one argument, params, whose value is marked as the query
     * variable named params rather than a literal. The actual value comes from Variables.valueMap.
     */
    static final ResponseField[] $responseFields = {
      forObject("schools", "schools", new UnmodifiableMapBuilder<String, Object>(1)
        .put("params", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "params")
        .build())
      .build(), false, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Required. A response whose schools is null fails when Data is constructed.
     */
    final @NotNull Schools schools;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(@NotNull Schools schools) {
      this.schools = checkNotNull(schools, "schools == null");
    }

    public @NotNull Schools schools() {
      return this.schools;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeObject($responseFields[0], schools.marshaller());
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "schools=" + schools
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Data) {
        Data that = (Data) o;
        return (this.schools.equals(that.schools));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Worked example: with schools hashing to s, h goes 1, then 1 * 1000003 = 1000003, then
        // 1000003 ^ s. The other classes repeat the multiply-then-xor step once per field, in
        // field order.
        int h = 1;
        h *= 1000003;
        h ^= this.schools.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * Root of the mapper chain: Data.Mapper holds Schools.Mapper, which holds Result.Mapper,
       * which holds Theme.Mapper.
       */
      final Schools.Mapper schoolsFieldMapper = new Schools.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        final Schools schools = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<Schools>() {
          @Override
          public Schools read(ResponseReader reader) {
            return schoolsFieldMapper.map(reader);
          }
        });
        return new Data(schools);
      }
    }
  }

  /**
   * Holds the single params variable and exposes it both as a map and through a marshaller. Both
   * apply the same defined check.
   */
  public static final class Variables extends Operation.Variables {
    private final @NotNull Input<SchoolSearchInput> params;

    /**
     * Holds only variables whose Input is defined, keyed by variable name. It is transient, so
     * serialization skips it.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@NotNull Input<SchoolSearchInput> params) {
      this.params = params;
      // An absent Input leaves the map empty, so no params entry exists and the variable is
      // omitted.
      if (params.defined) {
        this.valueMap.put("params", params.value);
      }
    }

    public @NotNull Input<SchoolSearchInput> params() {
      return this.params;
    }

    @Override
    public Map<String, Object> valueMap() {
      // The returned map is a read-only view; callers cannot add or remove variables through it.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // A defined Input whose value is null writes an explicit null object. That differs from
          // an absent Input, which writes nothing at all.
          if (params.defined) {
            writer.writeObject("params", params.value != null ? ((SchoolSearchInput) params.value).marshaller() : null);
          }
        }
      };
    }
  }

  public static final class Builder {
    /**
     * Defaults to absent, so build() with no setter call sends the query without the params
     * variable.
     */
    private @NotNull Input<SchoolSearchInput> params = Input.absent();

    Builder() {
    }

    public Builder params(@Nullable SchoolSearchInput params) {
      // Input.fromNullable wraps the value, so a null SchoolSearchInput is accepted here.
      this.params = Input.fromNullable(params);
      return this;
    }

    public Builder paramsInput(@NotNull Input<SchoolSearchInput> params) {
      // Takes a ready Input, for example Input.absent() to reset. Unlike params(), a null wrapper
      // is rejected.
      this.params = checkNotNull(params, "params == null");
      return this;
    }

    public SchoolsQuery build() {
      // Each call creates a new query from the current Input, so one Builder can produce several
      // queries.
      return new SchoolsQuery(params);
    }
  }
}
